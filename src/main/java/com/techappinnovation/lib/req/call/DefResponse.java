/*
 * Generic Gson reply shape with a status, a message and a free-form data payload.
 */
package com.techappinnovation.lib.req.call;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

// {"status": "201"|code, "message": str, "data": str or JSON}
public class DefResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    // A string (e.g. a saved file name) or an object/array; read as text either way.
    @SerializedName("data")
    private JsonElement data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A JSON string yields its bare text ("a.jpg"), a number yields its text ("5"), and an object
     * or array is serialized again, so {"x":1} comes back as that text; a missing or JSON null
     * value gives null.
     */
    public String getData() {
        if (data == null || data.isJsonNull()) return null;
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
