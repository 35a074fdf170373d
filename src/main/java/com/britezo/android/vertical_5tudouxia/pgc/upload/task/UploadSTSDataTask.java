/*
 * Requests the upload credential data (STData) for a video and passes the result to a
 * GetUploadSTSDataListener. The constructor used fixes the mode. The two file constructors build a
 * new-upload request from the file name, the size and an optional data string. The wid constructor
 * builds a resume request. generalUrl turns the chosen fields into a GET URL for the matching
 * endpoint. The three response overrides each forward to the listener only when it is non-null.
 */
package com.britezo.android.vertical_5tudouxia.pgc.upload.task;

import android.content.Context;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5tudouxia.config.ParamBuilder;
import com.britezo.android.vertical_5tudouxia.config.WaquAPI;
import com.britezo.android.vertical_5tudouxia.content.STData;
import com.waqu.android.framework.lib.GsonRequestWrapper;
import com.waqu.android.framework.utils.StringUtil;

/**
 * 获取用户上传视频STS数据的任务
 */
public class UploadSTSDataTask extends GsonRequestWrapper<STData> {

    private GetUploadSTSDataListener mListener;

    private String fileName;

    /**
     * Optional extra parameter; it is sent only for a new upload, and only when
     * StringUtil.isNotNull accepts it.
     */
    private String data;

    private long fileSize;

    private Context mContext;

    /**
     * Chooses both the query parameters and the endpoint in generalUrl; only the wid constructor
     * sets it to true.
     */
    private boolean isResumeUpload;

    private String wid;

    public UploadSTSDataTask(Context context, long size, String name, GetUploadSTSDataListener listener) {
        this.mContext = context;
        this.fileName = name;
        this.fileSize = size;
        this.mListener = listener;
        this.isResumeUpload = false;
    }

    public UploadSTSDataTask(Context context, String data, long size, String name, GetUploadSTSDataListener listener) {
        this.mContext = context;
        this.fileName = name;
        this.fileSize = size;
        this.mListener = listener;
        this.data = data;
        this.isResumeUpload = false;
    }

    public UploadSTSDataTask(Context context, String wid, GetUploadSTSDataListener listener) {
        super();
        this.mContext = context;
        this.wid = wid;
        this.mListener = listener;
        this.isResumeUpload = true;
    }

    @Override
    protected String generalUrl() {
        ParamBuilder paramBuilder = new ParamBuilder();
        if (isResumeUpload) {
            paramBuilder.append("wid", wid);
        } else {
            // The brace-less if guards only the "data" append; filename and filesize are always
            // added for a new upload.
            if(StringUtil.isNotNull(data))
            paramBuilder.append("data", data);
            paramBuilder.append("filename", fileName);
            paramBuilder.append("filesize", fileSize);
        }
        // A resume request goes to UPLOADED_VIDEO_STS with just wid; a new upload goes to
        // UPLOAD_VIDEO_STS.
        return WaquAPI.getInstance().parseGetUrl(paramBuilder.getParamList(),
                isResumeUpload?WaquAPI.getInstance().UPLOADED_VIDEO_STS:WaquAPI.getInstance().UPLOAD_VIDEO_STS);
    }

    @Override
    protected void onAuthFailure(int errorCode) {
        if (mListener != null) {
            mListener.onVideoSTSAuthFailure();
        }
    }

    @Override
    protected void onError(int errorCode, VolleyError error) {
        if (mListener != null) {
            mListener.onVideoSTSError();
        }
    }

    @Override
    protected void onSuccess(STData data) {
        // A null parsed result reaches neither callback, so the listener hears nothing in that
        // case.
        if (mListener != null && data != null) {
            mListener.onVideoSTSSuccess(data);
        }
    }

    public interface GetUploadSTSDataListener {
        void onVideoSTSSuccess(STData data);

        void onVideoSTSError();

        void onVideoSTSAuthFailure();
    }

}
