/*
 * Both grids use this activity as their click listener, so a tap in either one ends in
 * onItemClick, which sets RESULT_OK and finishes. Leaving without a tap returns no data and the
 * platform's default cancelled result.
 */
package com.mivavan.quicksettings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.ui.adapter.LabsItemAdapter;
import com.mivavan.quicksettings.ui.adapter.SettingAdapter;

/**
 * Offers SettingAdapter's and LabsItemAdapter's actions; a pick returns it in an ActionSet with
 * the position the picker was started for (-1: none).
 */
public class ActionPickerActivity extends SherlockActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_picker);
        GridView settings = (GridView) findViewById(R.id.grid_settings);
        settings.setAdapter(new SettingAdapter(this));
        settings.setOnItemClickListener(this);
        GridView labs = (GridView) findViewById(R.id.grid_labs);
        labs.setAdapter(new LabsItemAdapter(this));
        labs.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition asks the tapped grid's own adapter, so the same code serves both
        // grids.
        Action action = (Action) parent.getItemAtPosition(position);
        ActionSet set = new ActionSet();
        set.add(action);
        Intent data = new Intent();
        // The cast selects the Parcelable overload of putExtra for the set.
        data.putExtra(CONST.EXTRA_ACTION_SET, (Parcelable) set);
        // Echoed unchanged from the starting intent; a caller that sent none gets -1.
        data.putExtra(MainQuickSetingActivity.EXTRA_POSITION_SELECT, getIntent().getIntExtra(MainQuickSetingActivity.EXTRA_POSITION_SELECT, -1));
        setResult(RESULT_OK, data);
        finish();
    }
}
