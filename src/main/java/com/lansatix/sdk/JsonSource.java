package com.lansatix.sdk;

import org.json.JSONObject;

/**
 * An object that comes with a JSON representation
 */
interface JsonSource {

    /**
     * JSON representation
     *
     * @return JSON representation of the object
     */
    JSONObject toJson();
}
