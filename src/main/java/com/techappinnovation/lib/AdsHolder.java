package com.techappinnovation.lib;

// Same storage as c_2.adsConfig (inherited static field).
public class AdsHolder extends c_2 {
}
