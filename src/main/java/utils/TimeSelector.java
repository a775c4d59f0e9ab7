package utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date-time picker: a date dialog, then a 24-hour time dialog. The chosen moment goes to the
 * ResultHandler as "yyyy-MM-dd HH:mm". Start and end are read with the same pattern (anything
 * after the minutes, such as ":59", is ignored). Dates before start cannot be picked and a time
 * before start is raised to start. End limits the dates only while it lies after start, so a
 * range whose end has passed is open-ended.
 */
public class TimeSelector {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private Context context;
    private ResultHandler handler;
    private Date startDate;
    private Date endDate;
    private Calendar selected = Calendar.getInstance();

    public interface ResultHandler {
        void handle(String time);
    }

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
        try {
            this.startDate = sdf.parse(startDate);
            this.endDate = sdf.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (this.startDate != null) {
            selected.setTime(this.startDate);
        }
    }

    public void show() {
        DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                selected.set(year, month, dayOfMonth);
                showTime();
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            dateDialog.getDatePicker().setMinDate(startDate.getTime());
            if (endDate != null && endDate.after(startDate)) {
                dateDialog.getDatePicker().setMaxDate(endDate.getTime());
            }
        }
        dateDialog.show();
    }

    private void showTime() {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
                selected.set(Calendar.MINUTE, minute);
                selected.set(Calendar.SECOND, 0);
                selected.set(Calendar.MILLISECOND, 0);
                if (startDate != null && selected.getTime().before(startDate)) {
                    selected.setTime(startDate);
                }
                handler.handle(new SimpleDateFormat(FORMAT).format(selected.getTime()));
            }
        }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true).show();
    }
}
