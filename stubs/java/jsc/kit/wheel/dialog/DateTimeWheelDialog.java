// Stand-in for the jsc.kit.wheel library: a bottom dialog picking a date and time between two dates on year, month, day, hour and minute wheels.
package jsc.kit.wheel.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jsc.kit.wheel.base.IWheel;
import jsc.kit.wheel.base.WheelView;

/**
 * The wheels only offer values inside the date area; changing a column limits the ones after it.
 * configShowUI(n) shows the first n + 1 wheels (0 year only ... 4 down to the minute); the hidden
 * fields keep the values of the selected date.
 */
public class DateTimeWheelDialog extends WheelDialog {

    public interface OnClickCallBack {
        /**
         * @return true to keep the dialog open
         */
        boolean callBack(View v, @NonNull Date selectedDate);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] SUFFIXES = {"年", "月", "日", "时", "分"};

    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final int[] shownMin = new int[5];
    private final int[] shownMax = new int[5];
    private OnClickCallBack okCallBack;

    public DateTimeWheelDialog(@NonNull Context context) {
        super(context, 5);
    }

    public void setLayoutId(int layoutId) {
        this.dialogLayoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < wheels.length; i++) {
            final int column = i;
            shownMin[i] = Integer.MIN_VALUE;
            wheels[i].setOnSelectedListener(new WheelView.OnSelectedListener() {
                @Override
                public void onSelected(WheelView wheelView, int index) {
                    setField(FIELDS[column], ((DateItem) wheelView.getSelectedItem()).value);
                    refresh(column + 1);
                }
            });
        }
        refresh(0);
    }

    public void configShowUI(int showConfig) {
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(i <= showConfig ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * With keepLastSelected the selection stays where it is (moved inside the new area if needed);
     * otherwise it moves to the start date.
     */
    public void setDateArea(@NonNull Date startDate, @NonNull Date endDate, boolean keepLastSelected) {
        start.setTime(startDate);
        end.setTime(endDate);
        updateSelectedDate(keepLastSelected ? selected.getTime() : startDate);
    }

    public void updateSelectedDate(@NonNull Date date) {
        selected.setTime(date);
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        } else if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
        if (wheels[0] != null) {
            refresh(0);
        }
    }

    public void setOKButton(CharSequence text, OnClickCallBack okCallBack) {
        this.okCallBack = okCallBack;
        setOkButton(text);
    }

    @Override
    boolean onOk(View v) {
        return okCallBack != null && okCallBack.callBack(v, selected.getTime());
    }

    /**
     * Rebuilds the wheels from column {@code from} on: each column's range depends on the values
     * chosen before it, and its value is moved into that range.
     */
    private void refresh(int from) {
        for (int i = from; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            boolean atStart = true;
            boolean atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= selected.get(FIELDS[j]) == start.get(FIELDS[j]);
                atEnd &= selected.get(FIELDS[j]) == end.get(FIELDS[j]);
            }
            int min = atStart ? start.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            int value = Math.max(min, Math.min(selected.get(field), max));
            setField(field, value);
            if (min != shownMin[i] || max != shownMax[i]) {
                shownMin[i] = min;
                shownMax[i] = max;
                DateItem[] items = new DateItem[max - min + 1];
                for (int k = 0; k < items.length; k++) {
                    items[k] = new DateItem(min + k, field == Calendar.MONTH ? min + k + 1 : min + k, SUFFIXES[i]);
                }
                wheels[i].setItems(items);
            }
            wheels[i].setSelectedIndex(value - min);
        }
    }

    /**
     * Sets one field without letting a day past the end of the new month roll into the next month.
     */
    private void setField(int field, int value) {
        if (field == Calendar.DAY_OF_MONTH) {
            selected.set(field, value);
            return;
        }
        int day = selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(field, value);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private static class DateItem implements IWheel {
        final int value;
        final String text;

        DateItem(int value, int shown, String suffix) {
            this.value = value;
            this.text = String.format(Locale.getDefault(), shown < 10 ? "0%d%s" : "%d%s", shown, suffix);
        }

        @Override
        public String getShowText() {
            return text;
        }
    }
}
