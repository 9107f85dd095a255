/*
 * Loads a province, city and county tree from the city.json asset on a background thread. Back on
 * the main thread, it either reports failure through the callback or shows a three-column picker
 * dialog. The optional execute arguments name the entries to preselect; doInBackground stores
 * them, and the picker reads them when it builds its view. Each column is a NumberPicker whose
 * options fill rebuilds. Changing the province refills cities and counties, and changing the city
 * refills counties. Confirming looks up the chosen entities using the pickers' current values as
 * list indices.
 */
package com.pridario.sports.pickers.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridario.sports.pickers.entity.Area;
import com.pridario.sports.pickers.entity.City;
import com.pridario.sports.pickers.entity.County;
import com.pridario.sports.pickers.entity.Province;
import com.pridario.sports.pickers.picker.ConfirmPicker;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 在后台读assets/city.json，读完弹出省、市、区县三级选择。
 * execute的参数依次是初始选中的省、市、区县名，空串为第一项。
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {

    private final Activity activity;
    private boolean hideProvince = false;
    private boolean hideCounty = false;
    private Callback callback;
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // Preselection applies only when exactly three names are passed. With any other count, the
        // stored names stay as they are, and names that are not found fall back to the first
        // entry.
        if (params.length == 3) {
            selectedProvince = params[0];
            selectedCity = params[1];
            selectedCounty = params[2];
        }
        // try-with-resources closes the reader, and the asset is decoded as UTF-8.
        try (InputStreamReader reader = new InputStreamReader(activity.getAssets().open("city.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {
            }.getType());
        } catch (Exception e) {
            // Any read or parse failure becomes null, which onPostExecute reports as an init
            // failure.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        // An empty list is treated like a failure, so the picker never opens without provinces.
        if (result == null || result.isEmpty()) {
            callback.onAddressInitFailed();
        } else {
            // onPostExecute runs on the main thread, where showing the dialog is allowed.
            new AddressPicker(result).show();
        }
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    /**
     * 三个NumberPicker并排：市跟着省变，区县跟着市变
     */
    private class AddressPicker extends ConfirmPicker {

        private final List<Province> provinces;
        /**
         * Kept as fields so the change listeners and onSubmit can read each column's current value
         * as an index into the lists.
         */
        private NumberPicker provincePicker, cityPicker, countyPicker;

        AddressPicker(List<Province> provinces) {
            super(AddressPickTask.this.activity);
            this.provinces = provinces;
        }

        @Override
        protected View makeCenterView() {
            LinearLayout layout = new LinearLayout(activity);
            // Only the city column is always visible. A hidden province column still holds the
            // value that the city and county lookups use.
            provincePicker = addPicker(layout, !hideProvince);
            cityPicker = addPicker(layout, true);
            countyPicker = addPicker(layout, !hideCounty);

            provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // A new province resets city and county to their first entries, because the
                    // old names need not exist under it.
                    fillCities("", "");
                }
            });
            cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillCounties("");
                }
            });
            // The order matters: the province value must be set before fillCities reads it to
            // choose the city list.
            fill(provincePicker, names(provinces), selectedProvince);
            fillCities(selectedCity, selectedCounty);
            return layout;
        }

        @Override
        protected void onSubmit() {
            Province province = provinces.get(provincePicker.getValue());
            City city = province.getCities().get(cityPicker.getValue());
            // With counties hidden, fillCounties never fills countyPicker, so null is passed
            // instead of reading it.
            County county = hideCounty ? null : city.getCounties().get(countyPicker.getValue());
            callback.onAddressPicked(province, city, county);
        }

        private NumberPicker addPicker(LinearLayout layout, boolean shown) {
            NumberPicker picker = new NumberPicker(activity);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setVisibility(shown ? View.VISIBLE : View.GONE);
            layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return picker;
        }

        private void fillCities(String city, String county) {
            // Reads the province picker's current value, so the caller must have set it first.
            fill(cityPicker, names(provinces.get(provincePicker.getValue()).getCities()), city);
            fillCounties(county);
        }

        private void fillCounties(String selected) {
            // When counties are hidden, the county column is left untouched.
            if (!hideCounty) {
                City city = provinces.get(provincePicker.getValue()).getCities().get(cityPicker.getValue());
                fill(countyPicker, names(city.getCounties()), selected);
            }
        }
    }

    //换一组选项，选中名字为selected的一项，没有则选第一项
    private static void fill(NumberPicker picker, String[] values, String selected) {
        // Clearing the labels first keeps the old label array from being checked against the new
        // range while the list length changes.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // indexOf gives -1 for a name not in the list, and Math.max turns that into 0. So a city
        // name absent from a list of 12 selects the first city.
        int index = Arrays.asList(values).indexOf(selected);
        picker.setValue(Math.max(index, 0));
    }

    private static String[] names(List<? extends Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < areas.size(); i++) {
            // Index i of the result matches index i of areas, which lets a picker value map back
            // to its entity.
            names[i] = areas.get(i).getAreaName();
        }
        return names;
    }
}
