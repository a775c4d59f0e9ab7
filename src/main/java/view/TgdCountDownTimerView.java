package view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

/**
 * Countdown of one group in a group-buy list, showing hh:mm:ss with one TextView per digit, built
 * in code. When it runs out it broadcasts "tgd_list" with the row's "position", so the list can
 * mark that group as over.
 */
public class TgdCountDownTimerView extends DigitCountDownView {

    // List row this timer belongs to, sent as the "position" extra of the end broadcast.
    private int position;

    public TgdCountDownTimerView(Context context) {
        this(context, null);
    }

    public TgdCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDigits(2);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void onEnd() {
        stop();
        Intent intent = new Intent("tgd_list");
        intent.putExtra("position", position);
        context.sendBroadcast(intent);
    }
}
