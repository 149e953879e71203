/*
 * Abstract service base with no members of its own that combines IapServiceBase with the
 * IAudioSpectrumService contract, so concrete subclasses must supply whatever interface methods
 * the base class does not.
 */
package com.tuya.smart.audiospectrum.api;

import unnamed.IapServiceBase;

public abstract class AbsAudioSpectrumService extends IapServiceBase implements IAudioSpectrumService {

}
