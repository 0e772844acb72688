/**
 * Treats every parameter in this package as non-null unless it is annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com.velbevel.requestor;

import javax.annotation.ParametersAreNonnullByDefault;
