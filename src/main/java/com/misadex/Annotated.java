package com.misadex;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * Exposes the annotations of an annotated element as a list.
 */
public interface Annotated {
/**
 * The annotations associated with the element being annotated.
 *
 * @return A list of {@link Annotation}s.
 */
	public List<Annotation> getAnnotations();

}
