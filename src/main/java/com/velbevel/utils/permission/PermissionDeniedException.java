package com.velbevel.utils.permission;

/**
 * Marks a refused permission request, so that a retry is made only on refusal.
 */
public class PermissionDeniedException extends RuntimeException {
}
