/*
 * Abstract JobHandleNode subclass that limits its job type to BaseAdListener subtypes.
 */
package com.misadex

internal abstract class JobScopedBase<out J : BaseAdListener>(job: J) : JobHandleNode<J>(job)
