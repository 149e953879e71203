// Stands in for the framework's base of optional (plug-in) services.
package unnamed;

import com.tuya.smart.api.service.MicroService;

public abstract class IapServiceBase extends MicroService {
}
