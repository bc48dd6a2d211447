package com.miromex.franchise.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miromex.franchise.models.Transaction_model;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that inflates every row from the given layout and lets the ReturnView bind it.
 */
public class Transaction_adapter extends RecyclerView.Adapter<Transaction_adapter.ViewHolder> {

    private final ArrayList<Transaction_model> arrayList;
    private final Activity activity;
    private final int layout;
    private final ReturnView returnView;
    private final int type;

    public Transaction_adapter(ArrayList<Transaction_model> arrayList, Activity activity, int layout, ReturnView returnView, int type) {
        this.arrayList = arrayList;
        this.activity = activity;
        this.layout = layout;
        this.returnView = returnView;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        returnView.getAdapterView(holder.itemView, arrayList, position, type);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ReturnView {
        void getAdapterView(View view, List list, int position, int type);
    }
}
