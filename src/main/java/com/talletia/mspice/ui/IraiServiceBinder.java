/*
 * Binder that holds the IraiService it was built with and hands it to whoever holds the binder,
 * through getService.
 */
package com.talletia.mspice.ui;

import android.os.Binder;

/**
 * binder实现
 */
public class IraiServiceBinder extends Binder {

  final IraiService service;

  public IraiServiceBinder(IraiService service){
      this.service=service;
  }

  /**
   * Gets service.
   *
   * @return the service
   */
  public IraiService getService(){
      return service;
  }
}
