/*
 * Declares an empty public class with no members.
 */
package com.example.adapter;

public class ImageInterfaces {
}
