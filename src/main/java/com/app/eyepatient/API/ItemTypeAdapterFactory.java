/*
 * A Gson factory that wraps whatever adapter Gson would otherwise use for a type. It reads each
 * incoming value into a JSON tree, adjusts it, and then lets the wrapped adapter parse the tree.
 */
package com.app.eyepatient.API;

import com.app.eyepatient.utils.LogM;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

// drops an empty "data" array from JSON objects before handing them to the delegate adapter
public class ItemTypeAdapterFactory implements com.google.gson.TypeAdapterFactory {
    /**
     * Because create never returns null, every type resolved through a Gson that holds this
     * factory gets the wrapper, nested field types included.
     */
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory and returns the next one. Calling getAdapter
        // instead would return this same wrapper and recurse forever.
        final TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegateAdapter.write(out, value);
            }
            @Override
            public T read(JsonReader in) throws IOException {
                // The whole value is read into memory as a tree before any model parsing.
                JsonElement jsonElement = elementAdapter.read(in);
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    if (jsonObject.has("data") && jsonObject.get("data").isJsonArray()) {
                        LogM.e("array->",jsonObject.getAsJsonArray("data").size()+"");
                        // Only an empty array is dropped. For example, {"status":1,"data":[]}
                        // reaches the delegate as {"status":1}, while a non-empty array or a
                        // non-array "data" passes unchanged.
                        if(jsonObject.getAsJsonArray("data").size()==0)
                            jsonObject.remove("data");
                    }
                }
                // The delegate parses the adjusted tree instead of the original stream.
                return delegateAdapter.fromJsonTree(jsonElement);
            }
        }.nullSafe();
    }
}
