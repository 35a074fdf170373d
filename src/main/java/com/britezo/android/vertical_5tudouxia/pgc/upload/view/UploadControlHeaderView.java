/*
 * A header that shows four upload totals: videos, plays, upvotes and comments. initView inflates
 * the layout and hides the content block. It stays hidden until showHeader is called. Both setData
 * overloads read the same four count fields and format each with CommonUtil.getFilterCount.
 * Neither overload changes visibility.
 */
package com.britezo.android.vertical_5tudouxia.pgc.upload.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5tudouxia.R;
import com.britezo.android.vertical_5tudouxia.content.CardContent;
import com.britezo.android.vertical_5tudouxia.content.UploadVideoContent;
import com.waqu.android.framework.utils.CommonUtil;

public class UploadControlHeaderView extends RelativeLayout implements View.OnClickListener{

	private Activity context;

	private TextView mTotalCountTv;

    private TextView mPlayCountTv;

    private TextView mUpvoteCountTv;

	private TextView mCommentCountTv;

    private LinearLayout mUploadHeaderContent;

    private String mRefer;

	/**
	 * Casts context to Activity, so passing any other kind of Context throws ClassCastException.
	 */
	public UploadControlHeaderView(Context context,String refer) {
		super(context);
		this.context = (Activity) context;
        this.mRefer = refer;
		initView();
	}

	/**
	 * The layout-inflation constructor leaves context and mRefer null.
	 */
	public UploadControlHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

    private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.upload_contorl_header_view,this);
		mTotalCountTv = findViewById(R.id.tv_total_num);
		mPlayCountTv = findViewById(R.id.tv_play_count);
        mUpvoteCountTv = findViewById(R.id.tv_upvote_count);
		mCommentCountTv = findViewById(R.id.tv_comment_count);
        mUploadHeaderContent = findViewById(R.id.llayout_upload_header_content);

        // The header starts hidden, so callers must call showHeader to display the counts.
        hideHeader();
	}

	@Override
	public void onClick(View v) {
		
	}

    public void hideHeader(){
        // Only switches from VISIBLE to GONE; a block set to INVISIBLE is left unchanged.
        if (mUploadHeaderContent.getVisibility() == View.VISIBLE){
            mUploadHeaderContent.setVisibility(View.GONE);
        }
    }

    public void showHeader(){
        // Only switches from GONE to VISIBLE; an INVISIBLE block stays invisible.
        if (mUploadHeaderContent.getVisibility() == View.GONE){
            mUploadHeaderContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the same four views as the CardContent overload, using UploadVideoContent's totals.
     */
    public void setData(UploadVideoContent uploadVideoContent){
		mTotalCountTv.setText(CommonUtil.getFilterCount(uploadVideoContent.totalNum));
		mPlayCountTv.setText(CommonUtil.getFilterCount(uploadVideoContent.totalPlayNum));
        mUpvoteCountTv.setText(CommonUtil.getFilterCount(uploadVideoContent.totalUpVotedNum));
		mCommentCountTv.setText(CommonUtil.getFilterCount(uploadVideoContent.totalCommentNum));
	}

	public void setData(CardContent cardContent){
        mTotalCountTv.setText(CommonUtil.getFilterCount(cardContent.totalNum));
        mPlayCountTv.setText(CommonUtil.getFilterCount(cardContent.totalPlayNum));
        mUpvoteCountTv.setText(CommonUtil.getFilterCount(cardContent.totalUpVotedNum));
        mCommentCountTv.setText(CommonUtil.getFilterCount(cardContent.totalCommentNum));
	}
}
