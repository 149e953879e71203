package com.tuya.smart.audiospectrum.api;

/**
 * The audio spectrum service a build may plug in.
 */
public interface IAudioSpectrumService {
}
