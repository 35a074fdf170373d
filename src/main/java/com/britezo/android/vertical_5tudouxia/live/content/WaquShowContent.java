/*
 * Serializable Gson model holding mSubstances, a list whose entries each carry an id, a version
 * string and a downloadUrl.
 */
package com.britezo.android.vertical_5tudouxia.live.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.lib.data.DataContent;

import java.io.Serializable;
import java.util.List;

/**
 * 洼派秀 - 版本信息
 */
public class WaquShowContent extends DataContent implements Serializable {
	
	private static final long serialVersionUID = -1027779488561291703L;
	@Expose
	public List<Substance> mSubstances;
	/**
	 * Substance must also be Serializable for the list to be serialized along with its content.
	 */
	public class Substance implements Serializable{
		@Expose
		public String id;
		//version -1:不需要更新
		@Expose
		public String version;
		@Expose
		public String downloadUrl;
	}
	
}
