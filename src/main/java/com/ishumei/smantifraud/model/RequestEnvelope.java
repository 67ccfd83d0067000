/*
 * Mutable record of string fields for account, device, session, version, payload, signature and
 * event data, each tagged with a FieldAlias string. Callers fill it through the public setters;
 * payload is the only field with a public getter, while the other getters and copy are private.
 * Every field is also public, so other code can read or write the fields directly without the
 * accessors.
 */
package com.ishumei.smantifraud.model;

public final class RequestEnvelope {
    /**
     * The alias strings do not follow field order (a1, a6, a7, a2 and so on), and eventType uses
     * the lone alias "e", so keep each annotation with its own field when renaming or reordering.
     */
    @FieldAlias(value = "a1")
    public String accountName;
    @FieldAlias(value = "a6")
    public String deviceToken;
    @FieldAlias(value = "a7")
    public String sessionKey;
    @FieldAlias(value = "a2")
    public String userId;
    @FieldAlias(value = "a10")
    public String regionCode;
    @FieldAlias(value = "a38")
    public String appVersion;
    @FieldAlias(value = "a39")
    public String channelName;
    @FieldAlias(value = "a11")
    public String clientId;
    @FieldAlias(value = "a96")
    public String payload;
    @FieldAlias(value = "a97")
    public String signature;
    @FieldAlias(value = "a98")
    public String timestamp;
    @FieldAlias(value = "e")
    public String eventType;
    @FieldAlias(value = "a13")
    public String locale;

    private String getSignature() {
        return signature;
    }

    private String getTimestamp() {
        return timestamp;
    }

    private String getUserId() {
        return userId;
    }

    private String getClientId() {
        return clientId;
    }

    private String getRegionCode() {
        return regionCode;
    }

    private String getSessionKey() {
        return sessionKey;
    }

    private String getDeviceToken() {
        return deviceToken;
    }

    private String getAccountName() {
        return accountName;
    }

    private String getEventType() {
        return eventType;
    }

    /**
     * Builds a new envelope that shares seven fields: regionCode, locale, payload, clientId,
     * deviceToken, sessionKey and accountName. In the copy, userId, signature, timestamp,
     * eventType, appVersion and channelName stay null. Strings are immutable, so sharing the
     * references is enough.
     */
    private RequestEnvelope copy() {
        RequestEnvelope copy = new RequestEnvelope();
        copy.regionCode = regionCode;
        copy.locale = locale;
        copy.payload = payload;
        copy.clientId = clientId;
        copy.deviceToken = deviceToken;
        copy.sessionKey = sessionKey;
        copy.accountName = accountName;
        return copy;
    }

    /**
     * Unlike the other setters, the timestamp setter is private.
     */
    private void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    private String getLocale() {
        return locale;
    }

    public final String getPayload() {
        return payload;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setPayload(String payload) {
        this.payload = payload;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public final void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public final void setLocale(String locale) {
        this.locale = locale;
    }

    public final void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public final void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * appVersion and channelName have setters but no getters, so they can only be read through the
     * public fields.
     */
    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
