package com.techappinnovation.lib;

// Same storage as c_2.adsConfig (inherited static field).
public class AdConfigHolder extends c_2 {
}
