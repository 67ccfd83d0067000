/*
 * Immutable message with optional age and gender plus unknown fields, encoded through the shared
 * ADAPTER, which also backs the Parcelable CREATOR.
 */
package com.misadex;

import android.os.Parcelable;

public final class User extends WireMessage {

    public static final MessageAdapter ADAPTER = new UserMessageAdapter();

    public static final Parcelable.Creator<User> CREATOR = new WireCreator<>(ADAPTER);
    public static final long serialVersionUID = 0L;

    public final Integer age;

    public final Integer gender;

    public User(Integer num, Integer num2, UnknownFields unknownFields) {
        super(ADAPTER, unknownFields);
        this.age = num;
        this.gender = num2;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof User)) {
            return false;
        }
        User user = (User) obj;
        // Equal only when the unknown fields, age and gender all match; null age or gender values
        // are compared through ObjectUtil.
        return !unknownFields().equals(user.unknownFields()) || !ObjectUtil.equal(this.age, user.age) || !ObjectUtil.equal(this.gender, user.gender) ? false
                : true;
    }

    public final int hashCode() {
        // counter caches the hash and 0 means not yet computed, so a hash that works out to 0 is
        // recomputed on every call.
        int result = this.counter;
        if (result != 0) {
            return result;
        }
        // Uses the usual 37-multiplier combination, and null fields contribute 0.
        int result2 = (unknownFields().hashCode() * 37) + (this.age != null ? this.age.hashCode() : 0);
        this.counter = (result2 * 37) + (this.gender != null ? this.gender.hashCode() : 0);
        return this.counter;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Null fields are left out of the text.
        if (this.age != null) {
            sb.append(", age=");
            sb.append(this.age);
        }
        if (this.gender != null) {
            sb.append(", gender=");
            sb.append(this.gender);
        }
        return StringBuilderUtil.wrap(sb, 0, 2, "User{", '}');
    }
}
