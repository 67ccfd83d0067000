/*
 * Groups four string-keyed maps: audio policies, volume policies, and two string-to-string device
 * mappings. Getters return the stored map objects and setters store the caller's maps directly, so
 * changes made through either reference are shared. All four fields stay null until they are set.
 */
package com.dorrerel.entity;

import java.util.Map;

/**
 * 
 * 音频默认实体bean
 * 
 *
 */
public class AudioLocalParam {

	public Map<String, AudioPoliciesValue> AudioPolicies;
	/**
	 * Nothing here ties these keys to the keys of the policy maps; any correspondence is up to
	 * callers.
	 */
	public Map<String, String> DeviceAudioMapping;
	public Map<String, String> DeviceVolumeMapping;
	public Map<String, VolumePoliciesValue> VolumePolicies;

	public Map<String, AudioPoliciesValue> getAudioPolicies() {
		return AudioPolicies;
	}

	public Map<String, String> getDeviceAudioMapping() {
		return DeviceAudioMapping;
	}

	public Map<String, String> getDeviceVolumeMapping() {
		return DeviceVolumeMapping;
	}

	public Map<String, VolumePoliciesValue> getVolumePolicies() {
		return VolumePolicies;
	}

	public void setAudioPolicies(Map<String, AudioPoliciesValue> audioPolicies) {
		AudioPolicies = audioPolicies;
	}

	public void setDeviceAudioMapping(Map<String, String> deviceAudioMapping) {
		DeviceAudioMapping = deviceAudioMapping;
	}

	public void setDeviceVolumeMapping(Map<String, String> deviceVolumeMapping) {
		DeviceVolumeMapping = deviceVolumeMapping;
	}

	public void setVolumePolicies(Map<String, VolumePoliciesValue> volumePolicies) {
		VolumePolicies = volumePolicies;
	}

}
