/*
 * Collects string key-value pairs in an ImmutableMap.Builder and writes them into a properties
 * file through PropertiesUtils.injectPropertyInFile, together with a header warning that the file
 * holds a secret.
 */
package com.google.firebase.crashlytics.buildtools.android.project;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.crashlytics.buildtools.utils.PropertiesUtils;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class FabricPropertiesBuilder {
	private final File _propertiesFile;
	private final ImmutableMap.Builder<String, String> _propertiesBuilder;

	private static String FABRIC_PROPERTIES_MESSAGE = "Contains API Secret used to validate your application. Commit to internal source control; avoid making secret public.";

	public FabricPropertiesBuilder(File propertiesFile) {
		this(propertiesFile, new ImmutableMap.Builder<String, String>());
	}

	public FabricPropertiesBuilder(File propertiesFile, ImmutableMap.Builder<String, String> propertiesBuilder) {
		_propertiesFile = propertiesFile;
		_propertiesBuilder = propertiesBuilder;
	}
	
	public FabricPropertiesBuilder addBuildSecret(String buildSecret) {
		// ImmutableMap.Builder.put returns the same builder, so the new instance shares it and the
		// original also sees the secret; adding the secret twice makes build throw on the
		// duplicate key.
		return new FabricPropertiesBuilder(_propertiesFile, _propertiesBuilder.put("apiSecret", buildSecret));
	}
	
	public void write() throws IOException {
		if (!_propertiesFile.exists()) {
			// createNewFile does not create missing parent folders; in that case it throws
			// IOException.
			_propertiesFile.createNewFile();
		}
		
		Properties properties = new Properties();
		properties.putAll(_propertiesBuilder.build());
		
		PropertiesUtils.injectPropertyInFile(_propertiesFile, properties, FABRIC_PROPERTIES_MESSAGE);
	}
}
