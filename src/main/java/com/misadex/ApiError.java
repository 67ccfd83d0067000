package com.misadex;

/**
 * A failed request as the callbacks see it: the server's errno (or a local code such as 404 for
 * no network) and its message, with an optional payload the task attaches (getData, getExtra and
 * getPayload all read it). getErrorCode and getEventType read the code; getErrorMessage,
 * getErrorMsg and getMsg read the message.
 */
public class ApiError {

    /**
     * getCode, getErrorCode, errorCode and getEventType all read this one field; setCode and
     * setErrno both write it.
     */
    public int code;
    /**
     * Every message getter reads this field; setMessage and setContent both write it.
     */
    public String message;
    public Object data;
    public Object tag;
    /**
     * Written together with tag or data by the setters below; see them.
     */
    public int errorType;
    public String roomId;

    /**
     * Leaves code at 0 and message null.
     */
    public ApiError() {
    }

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ApiError(int code, String message, Object data) {
        this(code, message);
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public int errorCode() {
        return code;
    }

    public int getEventType() {
        return code;
    }

    public void setErrno(int errno) {
        this.code = errno;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    public String errorMessage() {
        return message;
    }

    public String getErrorMsg() {
        return message;
    }

    public String getMsg() {
        return message;
    }

    public void setContent(String content) {
        this.message = content;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** Keeps the payload of a failed answer for the failure callback. */
    public void handle(Object data) {
        this.data = data;
    }

    public void post(Object data) {
        handle(data);
    }

    public void handleError(Object data) {
        handle(data);
    }

    public void save(Object data) {
        handle(data);
    }

    public Object getExtra() {
        return data;
    }

    public Object getPayload() {
        return data;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        // the family screen reads the type as the tag (FamilyActivity.attachView)
        this.errorType = errorType;
        // This overwrites any tag set earlier with the boxed type; a setTag made afterwards
        // replaces the type in turn.
        this.tag = errorType;
    }

    public void setType(int type) {
        // the square reads the type as the extra (ChatSquareActivity.onApiError)
        this.errorType = type;
        // The type and the payload share one field, so setData or handle after this loses the
        // type, and this loses any earlier payload.
        this.data = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        // Shows only code and message; data, tag, type and room are left out.
        return "ApiError{code=" + code + ", message=" + message + "}";
    }
}
