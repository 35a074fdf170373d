package com.britezo.android.vertical_5tudouxia.config;

import java.util.ArrayList;
import java.util.List;

public class ParamBuilder {

	/** Key and value pairs, in the order they are appended. */
	private final List<String[]> mParams = new ArrayList<>();

	/**
	 * A null value is kept as null, so parseGetUrl leaves that key out of the query.
	 */
	public ParamBuilder append(String key, Object value) {
		mParams.add(new String[] {key, value == null ? null : String.valueOf(value)});
		return this;
	}

	public List<String[]> getParamList() {
		return mParams;
	}
}
