/*
 * Has no fields or methods, so an instance holds no data.
 */
package com.welvatia.stuliving.storage.entity;

public class EmptyResult {

}
