// Stand-in for DSBridge (not served by the registry): how a native API answers a JS call.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
