/*
 * Stand-in for the maker's framework (not served): a request whose 2xx answer is parsed
 * into T, the subclass's type argument, reading only @Expose fields.
 */
package com.waqu.android.framework.lib;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GsonRequestWrapper<T> extends StringRequestWrapper {

	public static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

	@Override
	protected final void onSuccess(String response) {
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		onSuccess(GSON.<T>fromJson(response, type));
	}

	protected abstract void onSuccess(T data);
}
