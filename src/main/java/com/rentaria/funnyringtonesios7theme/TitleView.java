/*
 * Custom title bar: it inflates a layout holding a title between a left and a right button, then
 * fills in default texts and backgrounds. By default the left button finishes the hosting
 * activity. The constructor leaves button visibility as the layout defines it. showButtons makes
 * both buttons visible, and the setters change the title, texts, images, visibility and click
 * handlers after construction.
 */
package com.rentaria.funnyringtonesios7theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleView extends LinearLayout {
	
	/**
	 * Used to resolve string ids and, on a left click, cast to Activity and finished.
	 */
	private Context context;

	private Button leftButton;
	/**
	 * The constructor sets both visibility flags false, so the visibility checks there never fire;
	 * showButtons sets them true.
	 */
	private boolean leftVisible;

	private Button rightButton;
	private boolean rightVisible;

	private TextView titleText;

	private String leftText;

	private String rightText;

	private String title;

	private Drawable rightBackground;
	private Drawable leftBackground;
	private boolean leftClickEnabled;

	public TitleView(Context context) {
		this(context, null);
	}

	/**
	 * Called during layout inflation with the XML attributes. These are only handed to
	 * LinearLayout, and no custom attribute is read.
	 */
	public TitleView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rightVisible = false;
		leftVisible = false;
		leftClickEnabled = true;
		rightBackground = getResources().getDrawable(R.drawable.icon_check_off);
		leftBackground = getResources().getDrawable(R.drawable.icon_check_off);
		title = "Funny Ringtones";
		leftText = "Back";
		rightText = "Set";

		// Inflates into this view itself, so the lookups below find the child views only after
		// this line.
		inflate(context, R.layout.activity_title, this);

		leftButton = (Button) findViewById(R.id.com_left);
		rightButton = (Button)findViewById(R.id.com_right);
		titleText = (TextView) findViewById(R.id.com_title);

		if (leftVisible) {
			leftButton.setVisibility(View.VISIBLE);
		}

		if (rightVisible) {
			rightButton.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}

		if (!TextUtils.isEmpty(leftText)) {
			leftButton.setText(leftText);
		}

		if (!TextUtils.isEmpty(rightText)) {
			rightButton.setText(rightText);
		}

		// Each button gets its own Drawable from the same resource, so the two buttons do not
		// share one drawable's state.
		if (leftBackground != null) {
			leftButton.setBackgroundDrawable(leftBackground);
		}

		if (rightBackground != null) {
			rightButton.setBackgroundDrawable(rightBackground);
		}

		if (leftClickEnabled) {
			// The default left action finishes the host and throws ClassCastException if the
			// context is not an Activity. setOnLeftListener replaces it.
			leftButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((Activity)context).finish();
				}
			});
		}

	}

	/**
	 * show left and right buttons
	 */
	public void showButtons() {
		// Must run after construction. It is the only place that turns the visibility flags on.
		rightVisible = true;
		leftVisible = true;
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
	}

	/**
	 * set title by id of string resource
	 * 
	 * @param id
	 */
	public void setComTitle(int id) {
		setComTitle(context.getString(id));
	}

	/**
	 * set title
	 * 
	 * @param t
	 */
	public void setComTitle(String t) {
		titleText.setText(t);
	}

	/**
	 * set left button text
	 * 
	 * @param id
	 */
	public void setLeftText(int id) {
		setLeftText(context.getString(id));
	}

	/**
	 * set left button text
	 * 
	 * @param t
	 */
	public void setLeftText(String t) {
		leftButton.setText(t);
	}

	/**
	 * set left button visibility
	 * 
	 * @param isVisible
	 */
	public void setLeftVisable(int isVisible) {
		// Takes a View visibility constant such as View.VISIBLE or View.GONE, not a boolean.
		leftButton.setVisibility(isVisible);
	}

	/**
	 * set left button image
	 * 
	 * @param resID
	 */
	public void setOnLeftImage(int resID) {
		// Replaces the background drawable set in the constructor.
		leftButton.setBackgroundResource(resID);
	}

	/**
	 * set left button action
	 * 
	 * @param listener
	 */
	public void setOnLeftListener(OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	/**
	 * 设置右边按钮图片
	 * 
	 * @param resID
	 */
	public void setOnRightImage(int resID) {
		rightButton.setBackgroundResource(resID);
	}

	/**
	 * 设置右边按钮事件
	 * 
	 * @param listener
	 */
	public void setOnRightListener(OnClickListener listener) {
		// There is no default right action; RingActivity attaches its set action here.
		rightButton.setOnClickListener(listener);
	}

	public void setRightText(int id) {
		setRightText(context.getString(id));
	}

	/**
	 * set text on right button
	 * 
	 * @param t
	 */
	public void setRightText(String t) {
		rightButton.setText(t);
	}

	/**
	 * set right button visibility
	 * 
	 * @param isVisible
	 */
	public void setRightVisable(int isVisible) {
		rightButton.setVisibility(isVisible);
	}

}
