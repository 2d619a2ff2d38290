/*
 * An empty public class with no fields, methods or behaviour.
 */
package com.calderio.colorful;

public class DataBindingTriggerClass {}
