/*
 * Keeps one shared encoder instance; when the class loads, it attaches a property with tag 1 to
 * the field spec named "api".
 */
package com.walletconnect;

public final class ApiEventEncoderConfig implements ValueEncoder
{
	public static final ApiEventEncoderConfig INSTANCE = new ApiEventEncoderConfig();

	static {
		FieldSpec api = FieldSpecs.of("api");
		PropertyBuilder property = new PropertyBuilder(9);
		property.tag = 1;
		EncoderSupport.attach(property, api);
	}

	@Override
	public final void encode(
			Object value, Object context)
	{
		ValueChecks.verify(value);
		EncodingContext ctx = (EncodingContext) context;

		throw null;
	}
}
