package app.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Preconditions;

/**
 * Represents a generic type {@code T}. Clients create a subclass of this
 * class, which keeps the type information available at runtime.
 *
 * <p>For example, to create a type literal for {@code List<String>}, you can
 * create an empty anonymous inner class:
 *
 * <pre>
 * TypeToken&lt;List&lt;String&gt;&gt; list = new TypeToken&lt;List&lt;String&gt;&gt;() {};
 * </pre>
 */
public class TypeToken<T> {
    /**
     * Always the canonical form of the type; equals, hashCode and toString all work from it.
     */
    final Type type;
    final Class<? super T> rawType;
    final int hash;

    /**
     * Constructs a new type literal. Derives represented class from type
     * parameter.
     */
    @SuppressWarnings("unchecked")
    protected TypeToken() {
        // 捕获type
        this.type = captureType(getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        // Cached once, since type never changes after construction.
        this.hash = type.hashCode();
    }

    /**
     * Gets type literal for the given {@code Class} instance.
     */
    public static <T> TypeToken<T> get(Class<T> type) {
        return new TypeToken<T>(type);
    }

    /**
     * Gets type literal for the given {@code Type} instance.
     */
    public static TypeToken<?> fromType(Type type) {
        return new TypeToken<>(type);
    }

    /**
     * 捕获Java type，关键处理
     */
    static Type captureType(Class<?> c) {
        // 获取类Type对象的直接超类型的表示形式。
        Type superclass = c.getGenericSuperclass();

        // A raw subclass such as new TypeToken() {} has a plain Class superclass with no type
        // argument to read, so it is rejected here.
        if (superclass instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }

        // getActualTypeArguments：返回参数化类型的实际类型参数的数组
        ParameterizedType parameterized = (ParameterizedType) superclass;

        // 规范化第一个实际类型参数
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /**
     * Returns the raw (non-generic) type for this type.
     */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /**
     * Gets underlying {@code Type} instance.
     */
    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality depends only on the type, so a subclass token and one from get or fromType are
        // equal when their types match.
        return o instanceof TypeToken<?>
                && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }

    @SuppressWarnings("unchecked")
    TypeToken(Type type) {
        // The type is checked non-null before canonicalizing, so rawType and hash come
        // from the same stored form.
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }
}
