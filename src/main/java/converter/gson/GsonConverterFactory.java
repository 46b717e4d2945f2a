package converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** A {@linkplain Converter.Factory converter factory} which uses Gson for JSON. */
public final class GsonConverterFactory extends Converter.Factory {
  /** Create an instance using a default {@link Gson} instance for conversion. */
  public static GsonConverterFactory create() {
    // Each call builds its own Gson, so type adapters registered on any other Gson instance are
    // not used here.
    return create(new Gson());
  }

  /** Create an instance using {@code gson} for conversion. */
  public static GsonConverterFactory create(Gson gson) {
    // Null is rejected here so the failure shows up when the factory is created, not at the first
    // conversion.
    if (gson == null) throw new NullPointerException("gson == null");
    return new GsonConverterFactory(gson);
  }

  public final Gson gson;

  public GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // The adapter is looked up once, when the converter is created, and reused for every convert
    // call.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }

  @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }
}
