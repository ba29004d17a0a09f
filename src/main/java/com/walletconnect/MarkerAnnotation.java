package com.walletconnect;

public @interface MarkerAnnotation { }
