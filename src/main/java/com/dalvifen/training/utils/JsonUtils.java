/*
 * Wraps Gson parsing so JSON can be navigated by key. parseJson parses a string into a tree and
 * returns a JsonValue holding its root, getChild steps into an object member, and asString reads a
 * leaf as text.
 */
package com.dalvifen.training.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonUtils {
    public static class JsonValue{
        private final JsonElement element;
        public JsonValue(JsonElement elt){
            this.element = elt;
        }
        public JsonValue getChild(String key) throws Exception{
            if (this.element.isJsonObject()){
                // A missing key yields a JsonValue holding null. A later getChild or asString on
                // it throws a NullPointerException, while toString prints "null".
                return  new JsonValue(this.element.getAsJsonObject().get(key));
            }
            // Calling getChild on an array or a primitive throws, with the element's class name in
            // the message.
            throw  new Exception("类型错误 this:Map tag:"+this.element.getClass().getName());
        }
        public String asString() throws Exception{
            return this.element.getAsString();
        }
        @Override
        public String toString(){
            return this.element != null?this.element.toString():"null";
        }
    }

    public static JsonValue parseJson(String jsonString){
        JsonParser parser = new JsonParser();
        JsonElement root = parser.parse(jsonString);
        return new JsonValue(root);
    }
}
