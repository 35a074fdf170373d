package com.britezo.android.vertical_5tudouxia.config;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParamBuilder {

	private final List<Map.Entry<String, String>> mParams = new ArrayList<>();

	public ParamBuilder append(String key, Object value) {
		mParams.add(new AbstractMap.SimpleEntry<>(key, value == null ? null : String.valueOf(value)));
		return this;
	}

	public List<Map.Entry<String, String>> getParamList() {
		return mParams;
	}
}
