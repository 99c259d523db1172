package dev.timon.logutils.webserver.api;

import dev.timon.logutils.webserver.api.annotations.Controller;
import dev.timon.logutils.webserver.api.annotations.GET;
import dev.timon.logutils.webserver.api.annotations.Path;
import dev.timon.logutils.webserver.api.annotations.Produces;
import dev.timon.logutils.webserver.api.routes.Routes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class APIRegistry {
	
	private static final Map<String, RouteConfig> getRoutes = new HashMap<>();
	public static final Logger LOGGER = LogManager.getLogger("LogUtils/WebServer/API");
	
	public static List<Class<?>> getApiControllers() {
		List<Class<?>> controllers = new ArrayList<>();
		
		// Iterate over enum values in Routes.java
		for (Routes api : Routes.values()) {
			// Get the required controller class from the enum
			Class<?> clazz = api.getControllerClass();

			// Check if the class from the enum is annotated with @Controller
			if (clazz.isAnnotationPresent(Controller.class)) {
				// Add the class to the list if it is annotated
				controllers.add(clazz);
			}
		}
		
		return controllers;
	}
	
	public static void registerAPIs() {
		List<Class<?>> classes = getApiControllers();

		for (Class<?> clazz : classes) {
			// Check if the class is annotated with @Controller
			if (!clazz.isAnnotationPresent(Controller.class)) {
				continue; // Skip classes that are not annotated with @Controller
			}
			
			try {
				// If a controller has no class-level @Path, this throws. The exception is caught
				// below, and none of that class's routes are registered.
				String basePath = clazz.getAnnotation(Path.class).value();
				
				// Only methods declared on the class itself are scanned, not inherited ones, and
				// their order is unspecified.
				for (Method method : clazz.getDeclaredMethods()) {
					if (method.isAnnotationPresent(Path.class) && method.isAnnotationPresent(GET.class)) {
						// The two paths are joined without a separator, so "/api" and "/x" give
						// "/api/x".
						String fullPath = basePath + method.getAnnotation(Path.class).value();
						
						// Determine the content type from @Produces
						getRoutes.put(fullPath, getRouteConfig(method));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private static RouteConfig getRouteConfig(Method method) {
		// Get the @Produces annotation
		if (method.isAnnotationPresent(Produces.class)) {
			return new RouteConfig(method, method.getAnnotation(Produces.class).value());
		}
		
		// Return default config if no @Produces annotation is present
		return new RouteConfig(method);
	}
	
	/**
	 * Handles the HTTP request based on the path and method.
	 *
	 * @param path
	 *            the request path
	 * @param method
	 *            the HTTP method
	 * @return the APIResponse containing the response code and content
	 */
	public static APIResponse handleRequest(String path, String method) {
		APIResponse response = new APIResponse();
		// This method would return HTML documentation
		if ("/".equals(path)) {
			getAPIDoc(response);
			return response;
		}

		// Return list of supported URL-Extensions
		if ("/list".equals(path)) {
			response.setResponseCode(200);
			response.setResponseContentType("application/json");
			// The key set is a live view of the map, not a copy.
			response.setResponseObject(getRoutes.keySet());
			return response;
		}

		try {
			if ("GET".equals(method) && getRoutes.containsKey(path)) {
				RouteConfig config = getRoutes.get(path);
				
				// Handle the response text for the user
				response.setResponseCode(200);
				response.setResponseContentType(config.getContentType()); // Dynamic content type
				// invoke(null) only succeeds for static methods with no parameters. Any other
				// signature throws and ends in the 500 below.
				response.setResponseObject(config.getMethod().invoke(null)); // Set result from invoked method
			} else {
				// Handle the response text for the user
				response.setResponseCode(404);
				// A known path requested with a method other than GET also ends up here as a 404.
				response.setResponseObject("Path \"" + path + "\" not found in Routes.");
			}
		} catch (Exception e) {
			// Handle any exception during invocation
			response.setResponseCode(500);
			response.setResponseObject("500 Internal Server Error: " + e.getMessage());
		}
		return response;
	}
	
	private static class RouteConfig {
		private final Method method;
		private final String contentType; // Dynamic content type

		// Constructor to set method and content type
		RouteConfig(Method method) {
			// Routes without @Produces answer as application/json.
			this(method, "application/json"); // Default content type
		}

		RouteConfig(Method method, String contentType) {
			this.method = method;
			this.contentType = contentType;
		}

		// Getters for method and content type
		public Method getMethod() {
			return method;
		}

		public String getContentType() {
			return contentType;
		}
	}

	/**
	 * Generates HTML documentation for the API.
	 * @param response the APIResponse object to populate with HTML documentation
	 */
	private static void getAPIDoc(APIResponse response) {
		response.setResponseCode(200);
		response.setResponseContentType("text/html");

		// Constructing a single StringBuilder for HTML response
		StringBuilder htmlResponse = new StringBuilder();
		// The HashMap order is unspecified, so the paths are sorted to give the index page a
		// stable, alphabetical list.
		TreeSet<String> sortedRoutes = new TreeSet<>(getRoutes.keySet());
		for (String route : sortedRoutes) {
			// The leading dot makes each link relative, so the route "/api/x" becomes href
			// "./api/x".
			htmlResponse.append("<a href=\".").append(route).append("\">").append(route).append("</a><br>");
		}
		response.setResponseObject(htmlResponse.toString());
	}
}
