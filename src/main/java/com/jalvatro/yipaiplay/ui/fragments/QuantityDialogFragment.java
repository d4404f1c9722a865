/*
 * Lets the user pick a purchase quantity bounded by stock. onCreateDialog reads the starting
 * quantity "num" and the stock "kuc" (each defaulting to 1), builds the view and wires one click
 * listener to all four controls. Minus and plus first re-read the text field, then adjust and
 * write it back. Confirm parses, raises values of 0 or less to 1 and passes the result to
 * QuantityListener, without dismissing the dialog itself. Only cancel calls dismiss here.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

public class QuantityDialogFragment extends DialogFragment {

    private ImageView minusButton;
    private ImageView plusButton;
    private Button confirmButton;
    private TextView cancelButton;
    private EditText quantityInput;

    /**
     * Holds the last parsed or adjusted value. If parsing fails, the previous value is kept.
     */
    private int quantity;

    /**
     * Only the plus button checks this bound. Typed values are not compared with it.
     */
    private int stock;

    private QuantityListener listener;


    public void setQuantityListener(QuantityListener listener) {
        this.listener = listener;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.jian:
                    try {
                        // The field is re-read so typed edits count. Text that is not a number
                        // leaves quantity at its last value.
                        QuantityDialogFragment.this.quantity = Integer.parseInt(quantityInput.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // For example, 3 becomes 2. At exactly 1 the value stays unchanged.
                    if(QuantityDialogFragment.this.quantity != 1){
                        QuantityDialogFragment.this.quantity -- ;

                        quantityInput.setText(QuantityDialogFragment.this.quantity + "");
                    }
                    break;
                case R.id.jia:
                    try {
                        QuantityDialogFragment.this.quantity = Integer.parseInt(quantityInput.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // For example, with stock 5 a field showing 5 gives 6 > 5 and shows the toast,
                    // while a field showing 4 becomes 5.
                    if (QuantityDialogFragment.this.quantity + 1 > stock) {

                        MessageUtils2.showToast(QuantityDialogFragment.this.getString(R.string.gaoumaishlbunengdat), getActivity());

                    } else {
                        QuantityDialogFragment.this.quantity++;

                        quantityInput.setText(QuantityDialogFragment.this.quantity + "");
                    }
                    break;


                case R.id.enter:
                    try {
                        QuantityDialogFragment.this.quantity = Integer.parseInt(quantityInput.getText().toString());

                        // For example, "0" or "-2" becomes 1, and "abc" keeps the previous
                        // quantity.
                        if (QuantityDialogFragment.this.quantity <= 0) {
                            QuantityDialogFragment.this.quantity = 1;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // setQuantityListener must have been called before confirm is pressed.
                    QuantityDialogFragment.this.listener.onQuantityConfirmed(QuantityDialogFragment.this.quantity);
                    break;

                case R.id.cancel:

                    QuantityDialogFragment.this.dismiss();
                    break;
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getArguments must be non-null. A missing key gives a quantity or stock of 1.
        quantity = getArguments().getInt("num", 1);

        stock = getArguments().getInt("kuc", 1);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_shopping_add_input, null);

        quantityInput = (EditText) view.findViewById(R.id.editText);
        minusButton = (ImageView) view.findViewById(R.id.jian);
        plusButton = (ImageView) view.findViewById(R.id.jia);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        confirmButton = (Button) view.findViewById(R.id.enter);

        plusButton.setOnClickListener(clickListener);
        minusButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);

        quantityInput.setText(quantity + "");
        // Places the cursor after the number so typing appends to it.
        quantityInput.setSelection(quantityInput.getText().length());

        // The custom view supplies all controls, so the builder adds no buttons of its own.
        return builder.setView(view).create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // onCreateDialog has already run by this point, so getDialog returns the dialog built
        // there. The keyboard is forced open for the quantity field.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // The base class returns no view here, so the dialog keeps the view set in onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public interface QuantityListener {

        void onQuantityConfirmed(int quantity);
    }
}
