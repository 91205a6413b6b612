/*
 * A bottom-anchored dialog that offers four feedback categories and a cancel row for the book or
 * audio item given by bookId. onCreate sets up the window and calls initViews. initViews looks up
 * the views, relabels two of the rows from contentType, and applies night or day colours from
 * SettingsStore. A tap on any row closes the dialog first. Each category row then maps the row and
 * the content type to an opinionType code, sends it through BookApi.submitFeedback with an
 * OpinionCallback for the toast, and reports a click event. "audio" selects the audio event ids,
 * and any other contentType selects the text-reading ids.
 */
package cn.lannenia.novel.module.reader;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lannenia.novel.module.book.component.adapter.GridShelfAdapter;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.BookApi;

import org.json.JSONObject;

public class OpinionDialog extends Dialog implements android.view.View.OnClickListener
{
	/**
	 * This field is package-private because OpinionCallback reads it to show its toasts after the
	 * dialog has already been dismissed.
	 */
	Context context;
	/**
	 * This is stored here and only applied later, in onCreate, through setCancelable.
	 */
	private boolean cancelable;
	private TextView yellowText;
	private TextView errorContentText;
	private TextView errorWordText;
	private TextView otherText;
	private TextView cancelText;
	private TextView headText;
	private LinearLayout mainLayout;
	private View divider1;
	private View divider2;
	private View divider3;
	private View divider4;
	
	private String bookId;
	private String sourceId;
	/**
	 * This is the feedback code sent to the server. It stays 0 until a row is tapped. onClick sets
	 * it to 1 for the first row, 2 or 5 for the second row (text or audio), 3 or 6 for the third
	 * row, and 4 for "other".
	 */
	private int opinionType = 0;
	/**
	 * Only the exact value "audio" selects the audio labels and event ids. Null or any other value
	 * takes the text branch in onClick.
	 */
	private String contentType;


	public OpinionDialog(Context context, boolean cancelable,String bookId,String sourceId,String contentType)
	{
		super(context, R.style.MyDialog);
		this.context = context;
		this.cancelable = cancelable;
		this.bookId = bookId;
		this.sourceId = sourceId;
		this.contentType = contentType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews. Otherwise findViewById returns null and the
		// setOnClickListener calls there would throw.
		setContentView(R.layout.dialog_opinion);

		setCancelable(cancelable);

		// The window is anchored to the bottom with full width and wrapped height, so the dialog
		// slides up as a sheet.
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_menu_animation);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		initViews();

		if ("audio".equals(contentType))
			PeacockEventReporter.reportSimpleView("70015", "-1017", "", "");
		else
			PeacockEventReporter.reportSimpleView("70008", "-1025", "", "");
	}
	
	private void initViews(){
		mainLayout = (LinearLayout)findViewById(R.id.ll_main);
		headText = (TextView)findViewById(R.id.tv_head);
		yellowText = (TextView)findViewById(R.id.tv_yellow_content);
		yellowText.setOnClickListener(this);
		errorContentText = (TextView)findViewById(R.id.tv_error_content);
		errorContentText.setOnClickListener(this);
		errorWordText = (TextView)findViewById(R.id.tv_error_word);
		errorWordText.setOnClickListener(this);
		// A null or empty contentType keeps the labels from the layout. "audio" relabels the rows
		// to "false rumours" and "cannot play", and anything else relabels them to "chapters out
		// of order" and "garbled text".
		if (!TextUtils.isEmpty(contentType)) {
			if ("audio".equals(contentType)) {
				errorContentText.setText("虚假谣言");
				errorWordText.setText("无法播放");
			} else {
				errorContentText.setText("章节错乱");
				errorWordText.setText("文字乱码");
			}
		}
		otherText = (TextView)findViewById(R.id.tv_other);
		otherText.setOnClickListener(this);
		cancelText = (TextView)findViewById(R.id.tv_cancle);
		cancelText.setOnClickListener(this);
		divider1 = findViewById(R.id.view_1);
		divider2 = findViewById(R.id.view_2);
		divider3 = findViewById(R.id.view_3);
		divider4 = findViewById(R.id.view_4);
		SettingsStore settings = SettingsStore.getInstance(context);
		// Each of the views looked up above is recoloured, so a view added to the layout needs
		// entries in both branches.
		if (settings.isNight()){
			mainLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_20_313131));
			headText.setTextColor(context.getResources().getColor(R.color.text_color_787878));
			yellowText.setTextColor(context.getResources().getColor(R.color.text_color_787878));
			errorContentText.setTextColor(context.getResources().getColor(R.color.text_color_787878));
			errorWordText.setTextColor(context.getResources().getColor(R.color.text_color_787878));
			otherText.setTextColor(context.getResources().getColor(R.color.text_color_787878));
			cancelText.setTextColor(context.getResources().getColor(R.color.text_color_787878));
			cancelText.setBackground(context.getResources().getDrawable(R.color.chapter_title_night));
			divider1.setBackground(context.getResources().getDrawable(R.color.chapter_content_night));
			divider2.setBackground(context.getResources().getDrawable(R.color.chapter_content_night));
			divider3.setBackground(context.getResources().getDrawable(R.color.chapter_content_night));
			divider4.setBackground(context.getResources().getDrawable(R.color.chapter_content_night));
		}else {
			mainLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_20_ffffff));
			headText.setTextColor(context.getResources().getColor(R.color.gray_new3));
			yellowText.setTextColor(context.getResources().getColor(R.color.text_color_454545));
			errorContentText.setTextColor(context.getResources().getColor(R.color.text_color_454545));
			errorWordText.setTextColor(context.getResources().getColor(R.color.text_color_454545));
			otherText.setTextColor(context.getResources().getColor(R.color.text_color_454545));
			cancelText.setTextColor(context.getResources().getColor(R.color.gray_new1));
			cancelText.setBackground(context.getResources().getDrawable(R.color.white));
			divider1.setBackground(context.getResources().getDrawable(R.color.line_color_e0e0e0));
			divider2.setBackground(context.getResources().getDrawable(R.color.line_color_e0e0e0));
			divider3.setBackground(context.getResources().getDrawable(R.color.line_color_e0e0e0));
			divider4.setBackground(context.getResources().getDrawable(R.color.line_color_e0e0e0));
		}
	}

	/**
	 * This reads opinionType when called, so every onClick branch sets the code before calling it.
	 */
	private void submitOpinion(){
		BookApi.submitFeedback(context,bookId,sourceId,opinionType,contentType,new OpinionCallback(OpinionDialog.this));
	}

	@Override
	public void onClick(View v) {
		// Dismissing comes first, so any tap, cancel included, closes the dialog. The request and
		// its callback only need the context, not the dialog's views.
		dismiss();
		if (v.getId() == R.id.tv_cancle){

		} else {
			if (v.getId() == R.id.tv_yellow_content) {
				opinionType = 1;
				submitOpinion();
				if ("audio".equals(contentType)){
					// JSONObject.put declares a checked JSONException. If it throws, only the
					// click event is lost, because the feedback was already submitted above.
					try {
						JSONObject json = new JSONObject();
						json.put("audio_id", bookId);
						PeacockEventReporter.reportSimpleClick("70015", "-1018", "", json.toString());
					}catch (Exception e){
						e.printStackTrace();
					}
				}else
					PeacockEventReporter.reportSimpleClick("70008", "-1020", "", String.format("{\"novel_id\":%1s}",GridShelfAdapter.novelIdJson(bookId)));
			} else if (v.getId() == R.id.tv_error_content) {
				if ("audio".equals(contentType)){
					// In the audio case this row sends code 5, while the text case sends code 2.
					// The request goes out after the event in both cases.
					opinionType = 5;
					try {
						JSONObject json = new JSONObject();
						json.put("audio_id", bookId);
						PeacockEventReporter.reportSimpleClick("70015", "-1019", "", json.toString());
					}catch (Exception e){
						e.printStackTrace();
					}
				}else{
					opinionType = 2;
					PeacockEventReporter.reportSimpleClick("70008", "-1021", "", String.format("{\"novel_id\":%1s}",GridShelfAdapter.novelIdJson(bookId)));
				}
				submitOpinion();
			} else if (v.getId() == R.id.tv_error_word) {
				if ("audio".equals(contentType)){
					// In the audio case this row sends code 6, and in the text case code 3.
					opinionType = 6;
					try {
						JSONObject json = new JSONObject();
						json.put("audio_id", bookId);
						PeacockEventReporter.reportSimpleClick("70015", "-1020", "", json.toString());
					}catch (Exception e){
						e.printStackTrace();
					}
				}else{
					opinionType = 3;
					PeacockEventReporter.reportSimpleClick("70008", "-1022", "", String.format("{\"novel_id\":%1s}",GridShelfAdapter.novelIdJson(bookId)));
				}
				submitOpinion();
			} else if (v.getId() == R.id.tv_other) {
				// "Other" sends code 4 for both content types. Only the reported event id differs.
				opinionType = 4;
				submitOpinion();
				if ("audio".equals(contentType)){
					try {
						JSONObject json = new JSONObject();
						json.put("audio_id", bookId);
						PeacockEventReporter.reportSimpleClick("70015", "-1021", "", json.toString());
					}catch (Exception e){
						e.printStackTrace();
					}
				} else
					PeacockEventReporter.reportSimpleClick("70008", "-1023", "", String.format("{\"novel_id\":%1s}",GridShelfAdapter.novelIdJson(bookId)));
			}
		}
	}
}
