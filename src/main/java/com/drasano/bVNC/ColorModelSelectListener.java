/*
 * Applies the color model picked from a list dialog. The canvas switches to it, its id is saved to
 * the database, and a toast names the new model.
 */
package com.drasano.bVNC;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talletia.mobile.R;

class ColorModelSelectListener implements AdapterView.OnItemClickListener {

	final RemoteCanvasActivity activity;
	final Dialog dialog;

	ColorModelSelectListener(final RemoteCanvasActivity activity,
			final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(final AdapterView<?> av, final View v,
			final int index, final long id) {
		dialog.dismiss();
		// The list position is used as the enum ordinal, so the list must show ColorModel values
		// in declaration order.
		ColorModel cm = ColorModel.values()[index];
		activity.canvas.setColorModel(cm);
		activity.colorSettings.setColorModelValue(cm.getId());
		// The database is opened for this save and closed right after it.
		activity.colorSettings.save(activity.colorDialog.openDatabase());
		activity.colorDialog.close();
		Toast.makeText(
				activity,
				activity.getString(R.string.info_update_color_model_to)
						+ cm.toString(), Toast.LENGTH_SHORT).show();
	}
}
