/*
 * Builds one configurable dialog that can show a message, a loading indicator, a download progress
 * bar, an editable text field or a caller-supplied view, depending on its style code. Callers get
 * an instance from a static factory, call the setters to store title, texts, icons and click
 * listeners, then call show(). On first show onCreate inflates a layout, finds the views in
 * initViews and applies the stored fields in reflahUI, so most setters only take effect if called
 * before that point. The factories keep one shared instance in cmcpSystemDialog, and a second one
 * for plain views in secDialog; each factory call cancels and dismisses the instance it replaces.
 */
package com.quavemex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavemex.szrcsc.R;

public class CMCPSystemDialog extends Dialog {

	/**
	 * Style codes read by onCreate to pick the layout and by the switch in reflahUI to decide
	 * which areas to show; any other value gets only the common title and button handling.
	 */
	public static final int DIALOG_STRING = 0; //提示框
	public static final int DIALOG_PROGRESS = 1; //加载中
	public static final int DIALOG_OTHER = 2; //自定义
	public static final int DIALOG_STRING_EDIT = 3; //编辑框
	public static final int DIALOG_PROGRESS_DOWN = 11; //加载中，显示下载进度
	
	//默认值为提示框
	public int dialogStyle = DIALOG_STRING;
	/**
	 * 改成单例模式后，为了减轻内存负担，只要调用ｇｅｔＣＭＣＰＳｙｓｔｅｍＤｉａｌｏｇ后，之前的对话框实例全部关闭
	 */
	private static CMCPSystemDialog cmcpSystemDialog;
	// 展示普通View的对话框
	private static CMCPSystemDialog secDialog;

	/**
	 * Public so callers can reach the message TextView directly, but it is only assigned once
	 * initViews has run.
	 */
	public TextView tv1;

	private RelativeLayout operator_bar_RL;
	private LinearLayout content_LL;
	private RelativeLayout topbar;
	private Button middle_BT;
	private Button left_BT;
	private Button right_BT;
	private ImageView left_bottom_IV;
	private ImageView app_update_title_iv;
	/**
	 * A null or whitespace-only text is treated as unset, and the button or title then keeps
	 * whatever text the layout gives it.
	 */
	private String middle_BtSriString;// 中间按钮文字，
	private String left_BTString;// 左按钮文字
	private String right_BTString;// 右按钮文字
	private String title_string;// 标题文字
	private int title_icon;// 标题图标
	private int left_bottom_IV_icon;
	
	// 提示文字
	private String content;
	private EditText ed1;
	private TextView app_update_title_tv;

	private TextView progress_imformation;
	private LinearLayout prograss_LL;
	private Context context;
	// 进度条提示文字
	private String progressContent;

	/**
	 * A null listener does more than disable a control: reflahUI hides that button or icon
	 * entirely.
	 */
	private View.OnClickListener middleClickListener;
	private View.OnClickListener firstClickListener;
	private View.OnClickListener rightClicListener;
	private LinearLayout prograss_down_LL;
	private TextView progress_down_imformation;
	private TextView progress_down_tv;
	private ProgressBar down_pb;
	private View.OnClickListener left_bottom_IV_clicListener;// 左下角图标点击事件

	/**
	 * The Context is cast to Activity for setOwnerActivity, so passing any other kind of Context
	 * throws ClassCastException.
	 */
	private CMCPSystemDialog(Context context, int dialogStyle) {

		super(context, R.style.DialogTheme);
		setOwnerActivity((Activity) context);

		this.dialogStyle = dialogStyle;
		this.context = context;
	}

	/**
	 * Replacing the shared instance means a dialog obtained earlier from any factory that fills
	 * cmcpSystemDialog is closed as soon as this is called.
	 */
	public static CMCPSystemDialog getCMCPSystemDialog(Context context,
			int dialogStyle) {
		if (cmcpSystemDialog != null) {
			cmcpSystemDialog.cancel();
			cmcpSystemDialog.dismiss();
		}
		cmcpSystemDialog = new CMCPSystemDialog(context, dialogStyle);
		return cmcpSystemDialog;
	}

	public static CMCPSystemDialog getCMCPSystemDialog(Context context,
			int dialogStyle, Boolean cancelable) {
		if (cmcpSystemDialog != null) {
			cmcpSystemDialog.cancel();
			cmcpSystemDialog.dismiss();
		}
		cmcpSystemDialog = new CMCPSystemDialog(context, dialogStyle);
		// Both flags come from cancelable, and a null Boolean throws NullPointerException when unboxed.
		cmcpSystemDialog.setCancelable(cancelable);
		cmcpSystemDialog.setCanceledOnTouchOutside(cancelable);
		return cmcpSystemDialog;
	}

	/**
	 * Uses the custom-view style with a grid that the caller's adapter and item listener fill;
	 * only setCancelable is applied, so touching outside follows the dialog default.
	 */
	public static CMCPSystemDialog getCMCPSystemDialogForBottom(Context context, Boolean cancel, BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
		if (cmcpSystemDialog != null) {
			cmcpSystemDialog.cancel();
			cmcpSystemDialog.dismiss();
		}
		cmcpSystemDialog = new CMCPSystemDialog(context, DIALOG_OTHER);
		cmcpSystemDialog.setCancelable(cancel);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the view is attached only when reflahUI adds it to
		// content_LL.
		View view = mInflater.inflate(R.layout.gv_bottom , null);
		GridView gv = (GridView) view.findViewById(R.id.select_type_gv);
		gv.setOnItemClickListener(listener);
		gv.setAdapter(adapter);
		cmcpSystemDialog.setExtraView(view);
		return cmcpSystemDialog;
	}
	
	/**
	 * Inflates the search layout as the custom view and returns it without listeners; callers find
	 * its inner views through getExtraView.
	 */
	public static CMCPSystemDialog getCMCPSystemDialogForFileSearch(
			Activity context, Boolean cancelable) {
		if (cmcpSystemDialog != null) {
			cmcpSystemDialog.cancel();
			cmcpSystemDialog.dismiss();
		}
		cmcpSystemDialog = new CMCPSystemDialog(context, DIALOG_OTHER);
		cmcpSystemDialog.setCancelable(cancelable);
		cmcpSystemDialog.setCanceledOnTouchOutside(cancelable);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.alert_search, null);
		cmcpSystemDialog.setExtraView(view);
		return cmcpSystemDialog;
	}
	
	/**
	 * Kept in its own static slot, so showing a plain view this way does not close the dialog held
	 * in cmcpSystemDialog, and vice versa.
	 */
	public static CMCPSystemDialog getCMCPSystemDialogForView(
			Activity context, Boolean cancelable, View view) {
		if (secDialog != null) {
			secDialog.cancel();
			secDialog.dismiss();
		}
		secDialog = new CMCPSystemDialog(context, DIALOG_OTHER);
		secDialog.setCancelable(cancelable);
		secDialog.setCanceledOnTouchOutside(cancelable);
		secDialog.setExtraView(view);
		return secDialog;
	}

	/**
	 * Set by setExtraView and added to content_LL only when dialogStyle is DIALOG_OTHER.
	 */
	private View extraViewGroup;

	/**
	 * 刷新ui
	 */
	private void reflahUI() {
		//title的图标，背景
		if(title_icon != 0){
			// With no icon the ImageView is removed from the layout rather than left showing the
			// layout default.
			app_update_title_iv.setImageResource(title_icon);
		}else {
			app_update_title_iv.setVisibility(View.GONE);
		}
	    
	    //title的文字
	    if(title_string != null && !title_string.trim().equals("")){
	    	app_update_title_tv.setText(title_string);
	    }
	    
	    // 为中间按钮设文字
	    if(middle_BtSriString != null && !middle_BtSriString.trim().equals("")){
	    	middle_BT.setText(middle_BtSriString);
	    }
	  
	    //为左按钮设文字
	    if(left_BTString != null && !left_BTString.trim().equals("")){
	    	left_BT.setText(left_BTString);
	    }
	  
	    //为右按钮设文字
	    if(right_BTString != null && !right_BTString.trim().equals("")){
	    	right_BT.setText(right_BTString);
	    }
	   
	    // A zero icon leaves the layout image in place; whether the icon is visible is decided
	    // below by its listener.
	    if(left_bottom_IV_icon != 0){
	    	left_bottom_IV.setImageResource(left_bottom_IV_icon);
	    }
	    // Assigning the listeners even when null clears any that the layout set.
	    middle_BT.setOnClickListener(middleClickListener);
	    right_BT.setOnClickListener(rightClicListener);
	    left_bottom_IV.setOnClickListener(left_bottom_IV_clicListener);
	    left_BT.setOnClickListener(firstClickListener);

	    // Each button, and the bottom-left icon, is visible only when a listener was supplied; the
	    // left button is also forced visible when one was.
	    if (middleClickListener == null) {
	        middle_BT.setVisibility(View.GONE);
	    }
	    if (rightClicListener == null){
	        right_BT.setVisibility(View.GONE);
	    }
	    if (left_bottom_IV_clicListener == null){
	        left_bottom_IV.setVisibility(View.GONE);
	    }
	    if (firstClickListener == null){
	        left_BT.setVisibility(View.GONE);
	    } else {
	        left_BT.setVisibility(View.VISIBLE);
	    }
	    // The bar holding the three buttons is hidden only when all three button listeners are
	    // null; the bottom-left icon listener does not count here.
	    if (middleClickListener == null && rightClicListener == null && firstClickListener == null){
	        operator_bar_RL.setVisibility(View.GONE);
	    } else {
	        operator_bar_RL.setVisibility(View.VISIBLE);
	    }
	   
	    // The title bar disappears only if there is no title text, no title icon and no
	    // bottom-left icon listener; for example, an icon alone keeps it visible.
	    if ((title_string == null || title_string.trim().equals("")) && title_icon == 0 
	            && left_bottom_IV_clicListener == null){
	        topbar.setVisibility(View.GONE);
	    }
	    
	    // Runs after the common setup, so the progress styles hide the title bar and button bar
	    // even if titles or listeners were set.
	    switch (dialogStyle) {
		case DIALOG_STRING:
			// 内容文字为不可编辑
			if (content != null && !content.trim().equals("")) {
				tv1.setText(content);
				tv1.setTextColor(context.getResources().getColor(
						R.color.text_color));
			}
			break;
		// Without content text the loading style shows only the progress area with no label.
		case DIALOG_PROGRESS:
			// 当为进度条样式时，应去掉title和箭头那块区域
			operator_bar_RL.setVisibility(View.GONE);
			tv1.setVisibility(View.GONE);
			topbar.setVisibility(View.GONE);
			progress_imformation.setTextColor(context.getResources().getColor(
					R.color.light_blue));
			if (content != null && !content.trim().equals("")) {
				progress_imformation.setText(content);
			} else {
				progress_imformation.setVisibility(View.GONE);
			}

			prograss_LL.setVisibility(View.VISIBLE);

			// Gives the progress area its own background and paints the content area white behind
			// it.
			prograss_LL.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.loadappbackground));
			content_LL.setBackgroundColor(context.getResources().getColor(
					R.color.wightcolor));
			break;
		case DIALOG_PROGRESS_DOWN:
			// 当为进度条样式时，应去掉title和箭头那块区域
			operator_bar_RL.setVisibility(View.GONE);
			tv1.setVisibility(View.GONE);
			topbar.setVisibility(View.GONE);
			progress_down_imformation.setTextColor(context.getResources()
					.getColor(R.color.text_color));
			if (content != null && !content.trim().equals("")) {
				progress_down_imformation.setText(content);
			} else {
				progress_down_imformation.setVisibility(View.GONE);
			}
			
			progress_down_tv.setTextColor(context.getResources()
					.getColor(R.color.text_yellow_color));
			if (progressContent != null && !progressContent.trim().equals("")) {
				progress_down_tv.setText(progressContent);
			} else {
				progress_down_tv.setVisibility(View.GONE);
			}
			
			// The download style hides the whole content area and shows the separate download
			// area, whose bar callers drive through getDown_pb.
			content_LL.setVisibility(View.GONE);

			prograss_down_LL.setVisibility(View.VISIBLE);

			prograss_down_LL.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.loadappbackground_bottom));
			break;
		case DIALOG_STRING_EDIT:
			//内容文字为可编辑 
			tv1.setVisibility(View.GONE);
			if (content != null && !content.trim().equals("")) {
				ed1.setText(content);
				ed1.setTextColor(context.getResources().getColor(
						R.color.text_color));
				ed1.setVisibility(View.VISIBLE);
			}
			break;
		case DIALOG_OTHER:
		    // The custom view must not already have a parent, because addView rejects a view that
		    // is attached elsewhere.
		    content_LL.addView(extraViewGroup);
			break;

		default:
			break;
		}

	}

	/**
	 * Reads the edit field and trims it, so it needs the views found by initViews and returns an
	 * empty string for whitespace-only input.
	 */
	public String getContent() {
		return this.ed1.getText().toString().trim();
	}

	/**
	 * Null until onCreate has run; callers set download progress on the returned bar after showing
	 * the dialog.
	 */
	public ProgressBar getDown_pb() {
		return down_pb;
	}

	public View getExtraView() {
		return extraViewGroup;
	}

	/**
	 * Must run after setContentView, since findViewById looks up ids in the content view that was
	 * just set.
	 */
	public void initViews() {

		app_update_title_iv = (ImageView) findViewById(R.id.app_update_title_iv);
		app_update_title_tv = (TextView) findViewById(R.id.app_update_title_tv);
		content_LL = (LinearLayout) findViewById(R.id.content_LL);

		tv1 = (TextView) findViewById(R.id.tv_Content);
		ed1 = (EditText) findViewById(R.id.et_Content);

		progress_imformation = (TextView) findViewById(R.id.progress_information);
		prograss_LL = (LinearLayout) findViewById(R.id.progress_LL);
		operator_bar_RL = (RelativeLayout) findViewById(R.id.left_right_rl);
		topbar = (RelativeLayout) findViewById(R.id.title_RL);

		middle_BT = (Button) findViewById(R.id.middle_Bt);
		left_BT = (Button) findViewById(R.id.left_Bt);
		right_BT = (Button) findViewById(R.id.right_Bt);
		left_bottom_IV = (ImageView) findViewById(R.id.app_update_title_iv1);

		prograss_down_LL = (LinearLayout) findViewById(R.id.progress_down_LL);
		progress_down_imformation = (TextView) findViewById(R.id.updata_information);
		progress_down_tv = (TextView) findViewById(R.id.progress_information_tv);
		down_pb = (ProgressBar) findViewById(R.id.updata_progress_pb);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate----");
		// DIALOG_OTHER gets its own layout; every other style shares the standard one and differs
		// only by what reflahUI shows or hides.
		if (DIALOG_OTHER == this.dialogStyle) {
			setContentView(R.layout.customdialogview);
		} else {
			setContentView(R.layout.customdialog);
		}
		initViews();
		reflahUI();
	}

	// 设置对话框内容文字 可编辑
	public void setContent(String content) {

		this.content = content;
	}

	public void setExtraView(View extraViewGroup) {
		this.extraViewGroup = extraViewGroup;
	}

	/**
	 * 设置左下角图标监听事件
	 */
	public void setLeftBottomIVListenerAndValue(int iv_back, View.OnClickListener mClickListener) {
		
		this.left_bottom_IV_icon = iv_back;
		
		this.left_bottom_IV_clicListener = mClickListener;
	}
	/**
	 * 设置左按钮监听
	 * @param firstButton
	 * @param firstClicListener
	 */
	public void setLeftBtListenerAndValue(String firstButton,
			View.OnClickListener firstClicListener) {
		
		this.left_BTString = firstButton;
		
		this.firstClickListener = firstClicListener;
	}

	/**
	 * 设置中间按钮监听
	 * @param middleButton
	 * @param middleClickListener
	 */
	public void setMiddleBtListenerAndValue(String middleButton,
			View.OnClickListener middleClickListener) {
		this.middle_BtSriString = middleButton;
		this.middleClickListener = middleClickListener;
	}

	// 设置进度条提示
	public void setProgressContent(String content) {
		// Unlike the other setters this one also updates the view directly when it already exists,
		// so progress text can change while the dialog is showing.
		this.progressContent = content;
		if(progress_down_tv != null) {
			progress_down_tv.setText(content);
			// Shown now even if it was hidden for having no text at creation.
			progress_down_tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置右按钮监听
	 * @param rightButton
	 * @param rightClicListener
	 */
	public void setRightBtListenerAndValue(String rightButton,
			View.OnClickListener rightClicListener) {
		this.right_BTString = rightButton;
		this.rightClicListener = rightClicListener;
	}
	
	/**
	 * Writes straight to the view, so it only works once initViews has found the bottom-left icon;
	 * the setters above only store values for reflahUI.
	 */
	public void setSecondIVBackgound(int backgroundId) {
		left_bottom_IV.setImageResource(backgroundId);
	}
	
	public void setTitle_icon(int title_icon) {

		this.title_icon = title_icon;
	}

	public void setTitle_string(String title_string) {
		this.title_string = title_string;
	}

	/**
	 * Only delegates to Dialog.show(); the first show on an instance triggers onCreate and thus
	 * the layout build.
	 */
	@Override
	public void show() {
		super.show();
	}
}
