package com.norromex.mars;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Action sheet at the bottom of the screen: a title over one row for each item, its icon and its
 * word. Tapping row i closes the sheet and calls onClick(i).
 */
public class MMAlert {

	public enum ActionSheetStyle {
		ACTIONSHEET_STYLE_ICON
	}

	public interface OnAlertSelectId {
		public void onClick(int whichButton);
	}

	public static class ItemType {
		public String item;
		public int iconId;
	}

	public static ItemType newItemType() {
		return new ItemType();
	}

	/**
	 * A non-null exit adds a last row with that word and no icon, reported as items.length.
	 */
	public static Dialog showAlert(Context context, String title, ActionSheetStyle style, ItemType[] items, String exit, final OnAlertSelectId alertDo) {
		// The sheet has no system title bar, so the title comes only from text_title in the
		// layout.
		final Dialog dlg = new Dialog(context);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.alert_dialog_icon_menu_layout, null);
		((TextView) layout.findViewById(R.id.text_title)).setText(title);
		LinearLayout list = (LinearLayout) layout.findViewById(R.id.content_list);
		ItemType[] rows = items;
		if (exit != null) {
			// Copies the array, so the caller's items stay unchanged. The new last slot is null
			// until the next line fills it.
			rows = Arrays.copyOf(items, items.length + 1);
			rows[items.length] = newItemType();
			rows[items.length].item = exit;
		}
		for (int i = 0; i < rows.length; i++) {
			ItemType it = rows[i];
			// Inflated against the list for its layout params, but not attached, because the row
			// is added at the end of this step.
			View row = inflater.inflate(R.layout.alert_dialog_icon_menu_item_layout, list, false);
			((ImageView) row.findViewById(R.id.popup_icon)).setImageResource(it.iconId);
			((TextView) row.findViewById(R.id.popup_text)).setText(it.item);
			// Each listener keeps its own copy of the index.
			final int which = i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sheet is closed before the callback runs.
					dlg.dismiss();
					alertDo.onClick(which);
				}
			});
			list.addView(row);
		}
		dlg.setContentView(layout);
		dlg.getWindow().setGravity(Gravity.BOTTOM);
		dlg.show();
		return dlg;
	}
}
