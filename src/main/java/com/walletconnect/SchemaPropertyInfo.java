/*
 * Jackson-facing description of a serializable property. It covers the property's names, type,
 * metadata, annotations, format and inclusion lookups, and schema output through an
 * ObjectFormatVisitor.
 */
package com.walletconnect;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.PropertyMetadata;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;

import java.lang.annotation.Annotation;

public interface SchemaPropertyInfo extends NamedElement {
	/**
	 * One shared empty JsonFormat.Value for all users of the interface.
	 */
	public static final JsonFormat.Value EMPTY_FORMAT = new JsonFormat.Value();
	/**
	 * Interface fields are set when the interface is initialized. ready makes
	 * JsonInclude.Value.empty() run at that point, and its value is always true.
	 */
	public static final boolean ready = initialize();

	/**
	 * Exists only to compute the ready constant.
	 */
	static boolean initialize() {
		JsonInclude.Value.empty();
		return true;
	}

	void depositSchemaProperty(ObjectFormatVisitor visitor, SerializerProvider provider);

	JsonFormat.Value findPropertyFormat(MapperConfig config, Class baseType);

	JsonInclude.Value findPropertyInclusion(MapperConfig config, Class baseType);

	Annotation getAnnotation(Class annotationType);

	Annotation getContextAnnotation(Class annotationType);

	PropertyName getFullName();

	AnnotatedMember getMember();

	PropertyMetadata getMetadata();

	@Override
	String getName();

	JavaType getType();

	PropertyName getWrapperName();
}
