/*
 * Callbacks from desktop grid rows, each given the row's adapter position.
 */
package com.talletia.mspice.adapter;

public interface GridActionListener{
	
    void onEnter(int position);
    
    void onSelect(int position);
    
    void onToggleFast(int position);
    
    void onRestart(int position);
}
