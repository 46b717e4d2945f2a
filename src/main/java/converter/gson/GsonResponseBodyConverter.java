/*
 * Reads one JSON value from a response body with the given TypeAdapter and rejects any body that
 * has content left after that value.
 */
package converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  public final Gson gson;
  public final TypeAdapter<T> adapter;

  public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    JsonReader jsonReader = gson.newJsonReader(value.charStream());
    try {
      T result = adapter.read(jsonReader);
      // Trailing content, such as a second object in "{}{}", throws JsonIOException instead of
      // being silently dropped.
      if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
        throw new com.google.gson.JsonIOException("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      // Runs on success and on any exception, so the body is always closed.
      value.close();
    }
  }
}
