package com.techappinnovation.lib;

// Same storage as RuntimeHolder.adsConfig (inherited static field).
public class AdConfigHolder extends RuntimeHolder {
}
