package fr.ganfra.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MaterialSpinner library, which no registry serves: a Spinner whose hint, the
 * android:prompt given in the layout, is its first item, shown until the user picks a value,
 * whatever adapter is set on it.
 */
public class MaterialSpinner extends Spinner {

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(null);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        List<Object> items = new ArrayList<>();
        items.add(getPrompt() == null ? "" : getPrompt().toString());
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        ArrayAdapter<Object> hinted = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, items);
        hinted.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        super.setAdapter(hinted);
    }
}
