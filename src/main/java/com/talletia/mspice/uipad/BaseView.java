/*
 * Abstract base for screens built as plain views: the constructor keeps the context and a
 * LayoutInflater made from it. A subclass's createView builds its layout through getInflater.
 */
package com.talletia.mspice.uipad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseView
{

    private Context context;
    private LayoutInflater inflater;

    public BaseView(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract View createView();

    public Context getContext()
    {
        return context;
    }

    public LayoutInflater getInflater()
    {
        return inflater;
    }
}
