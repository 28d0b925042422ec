package com.calnorel.Romanctwhats;

/**
 * Album screen for the album that MainActivity names; it works as Mygallary1.
 */
public class Mygallary2 extends Mygallary1 {
}
