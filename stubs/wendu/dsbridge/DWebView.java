// Stand-in for DSBridge (not served by the registry): a WebView whose page calls native API
// objects by "namespace.method", each added under its namespace; a call reaches the object's
// @JavascriptInterface method of that name, with the argument and, when it takes one, a handler
// whose answer goes back to the page.
package wendu.dsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> apis = new HashMap<>();

    public DWebView(Context context) {
        super(context);
    }

    public void addJavascriptObject(Object object, String namespace) {
        apis.put(namespace == null ? "" : namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        apis.remove(namespace == null ? "" : namespace);
    }

    /**
     * What the page's dsBridge.call(name, arg, callback) does: false when no API of that name is
     * there.
     */
    public boolean callFromPage(String name, Object arg, CompletionHandler<String> handler) {
        int dot = name.lastIndexOf('.');
        Object api = apis.get(dot < 0 ? "" : name.substring(0, dot));
        String methodName = name.substring(dot + 1);
        if (api == null) {
            return false;
        }
        for (Method method : api.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || method.getAnnotation(JavascriptInterface.class) == null) {
                continue;
            }
            try {
                if (method.getParameterTypes().length == 2) {
                    method.invoke(api, arg, handler);
                } else {
                    Object result = method.invoke(api, arg);
                    if (handler != null) {
                        handler.complete(result == null ? null : String.valueOf(result));
                    }
                }
                return true;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("API " + name + " failed", e);
            }
        }
        return false;
    }
}
