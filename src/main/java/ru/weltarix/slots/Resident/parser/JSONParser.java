package ru.weltarix.slots.Resident.parser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class JSONParser {

	/**
	 * Returns the body of a GET, an error status's body too ("" when it has none), or null when the
	 * request fails.
	 */
	public String getJSONFromUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
					: connection.getErrorStream();
			if (in == null)
				return "";
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			String json = scanner.hasNext() ? scanner.next() : "";
			scanner.close();
			connection.disconnect();
			return json;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
